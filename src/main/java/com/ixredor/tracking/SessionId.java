/*
 * Mutable holder for the shared session id; empty means none yet.
 */
package com.ixredor.tracking;

final class SessionId {
    String value = "";
}
