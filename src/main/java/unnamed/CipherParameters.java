package unnamed;

/** The marker type of the parameters of the project's BlockCipher interface (key, IV, ...). */
public interface CipherParameters {
}
