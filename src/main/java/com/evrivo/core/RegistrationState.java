/*
 * Registration levels the activation code assigns to the host.
 */
package com.evrivo.core;

public enum RegistrationState
{
	regDemo,
	regOk,
    regSuper
}
