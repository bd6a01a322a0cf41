/*
 * Final checked application exception, optionally carrying a message string.
 */
package unnamed;

public final class AppCheckedException extends AppException {
    public AppCheckedException() {

    }

    public AppCheckedException(String message) {
        super(message);
    }
}
