/*
 * Final unchecked application exception, optionally carrying a message string.
 */
package unnamed;

public final class AppRuntimeException extends BaseRuntimeException {
    public AppRuntimeException() {
    }

    public AppRuntimeException(String message) {
        super(message);
    }
}
