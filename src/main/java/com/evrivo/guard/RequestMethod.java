/*
 * Only GET exists, and GuardRequest.buildUrl accepts nothing else.
 */
package com.evrivo.guard;

public enum RequestMethod {
    HTTP_GET;
}
