/*
 * Checked exception that carries only a message and no cause.
 */
package net.rentarex;

public class RequestException extends Exception {

    public RequestException(String message) {
        super(message);
    }
}
