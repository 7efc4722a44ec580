/*
 * Unchecked error for a native library that cannot be found. Its message names the library, the
 * ABIs searched and those actually found, each array rendered with Arrays.toString.
 */
package ms.bd.device;

import java.util.Arrays;

import app.util.text.TextHelper;

public class LibraryNotFoundException extends RuntimeException {

    public LibraryNotFoundException(String libName, String[] searchedAbis, String[] foundAbis) {
        super(TextHelper.appendTwoStrings(TextHelper.newBuilderWithThree("Could not find '", libName, "'. Looked for: ").append(Arrays.toString(searchedAbis)).append(", but only found: "), Arrays.toString(foundAbis), "."));
    }
}
