/*
 * Names sent as the method form value; PingClient sends "ping".
 */
package com.evrivo.sync;

enum ApiMethod
{
    history, ping, favorites;
}
