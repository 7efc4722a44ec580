package com.bytedance.im.core.internal.db.wrapper;

import android.database.CharArrayBuffer;
import android.os.Parcel;

/**
 * A cursor window holding query rows, addressed by zero-based row and column. It includes Parcel
 * methods so a window can be written out and passed across processes.
 */
public interface ICursorWindow {

    /**
     * Returns true if the field at the given row and column has type FLOAT.
     */
    boolean isFloat(int row, int column);

    /**
     * Returns true if the field at the given row and column has type NULL.
     */
    boolean isNull(int row, int column);

    /**
     * Clears out the existing contents of the window, making it safe to reuse
     * for new data.
     * <p>
     * The start position ({@link #getStartPosition()}), number of rows ({@link #getNumRows()}),
     * and number of columns in the window are all reset to zero.
     */
    void clear();

    /**
     * Changes the start position of the window.
     * <p>
     * The start position is the zero-based index of the first row that this window contains
     * relative to the entire result set of the cursor.
     * </p><p>
     * Clients should be careful to update the start position appropriately whenever they call
     * {@link #allocRow()} or {@link #freeLastRow()}.  The start position should always be
     * set to the position if the row that is <em>currently being filled</em> rather
     * than the first row in the window.
     * </p>
     *
     * @param startPos The new start position.
     */
    void setStartPosition(int startPos);

    /**
     * Gets the start position of this cursor window.
     *
     * @return The zero-based start position.
     */
    int getStartPosition();

    /**
     * Adds a new row at the end of the window. Returns false if there is no room, and the caller
     * should then stop filling this window.
     */
    boolean allocRow();

    /**
     * Removes the last row, for example one left half-filled after a put call failed. Only the
     * final row can be freed, so rows are undone in reverse order.
     */
    void freeLastRow();

    /**
     * Sets the number of columns in the window.
     * <p>
     * This method must be called before any rows are added to the window, otherwise
     * it will fail to set the number of columns because the window's row slots do
     * not have enough space.
     * </p>
     *
     * @param columnNum The new number of columns.
     * @return True if successful.
     */
    boolean setNumColumns(int columnNum);

    /**
     * Gets the number of rows in this window.
     *
     * @return The number of rows in this cursor window.
     */
    int getNumRows();

    /**
     * Returns the value of the field at the specified row and column index as a string.
     * <p>
     * The value is converted to a string using the appropriate numeric to string conversion
     * if it is a number.  If the value is a BLOB, then it cannot be converted and null is
     * returned.
     * </p>
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return The value of the field as a String, or null if it is a BLOB or NULL.
     */
    String getString(int row, int column);

    /**
     * Returns the value of the field at the specified row and column index as a byte array.
     * <p>
     * The result is determined by the actual format of the data stored in the field:
     * <ul>
     * <li>If the field is a BLOB, then its blob value is returned as a byte array.</li>
     * <li>Other field types are taken to be string values and encoded as UTF-8.</li>
     * </ul>
     * </p>
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return The field value as a byte array, or null if it is NULL.
     */
    byte[] getBlob(int row, int column);

    /**
     * Returns the field as a long. Callers should not rely on any value for a NULL field without
     * first checking isNull.
     */
    long getLong(int row, int column);

    /**
     * Returns the field as a short. A value outside the short range does not fit, so check it
     * first if the column can hold larger numbers.
     */
    short getShort(int row, int column);

    /**
     * Returns the value of the field at the specified row and column index as an int.
     * <p>
     * The result is determined by the actual format of the data stored in the field:
     * <ul>
     * <li>If the field is an integer, then its integer value is returned directly.</li>
     * <li>If the field is a string, then its value is parsed as an integer and returned.</li>
     * <li>For all other field types, a suitable conversion is applied.</li>
     * </ul>
     * </p>
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return The field value as a int, or 0 if it is NULL.
     */
    int getInt(int row, int column);

    /**
     * Returns the field as a float, which may lose precision on large longs or doubles.
     */
    float getFloat(int row, int column);

    /**
     * Returns the value of the field at the specified row and column index as a double.
     * <p>
     * The result is determined by the actual format of the data stored in the field:
     * <ul>
     * <li>If the field is a floating point value, then its value is returned directly.</li>
     * <li>If the field is an integer, then its value is converted to a double and returned.</li>
     * <li>If the field is a string, then its value is parsed as a double and returned.</li>
     * </ul>
     * </p>
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return The field value as a double, or 0.0 if it is NULL.
     */
    double getDouble(int row, int column);

    /**
     * Copies a string from the field at the specified row and column index into
     * a {@link android.database.CharArrayBuffer}.

     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @param buffer The {@link android.database.CharArrayBuffer} to copy the string into.
     */
    void copyStringToBuffer(int row, int column, CharArrayBuffer buffer);

    /**
     * The put methods write one field of a row that allocRow has already created. They return
     * false when the window is out of space, and the caller then frees the partial row.
     */
    boolean putBlob(byte[] value, int row, int column);

    /**
     * Stores a double in the field. Returns false when the window has no room.
     */
    boolean putDouble(double value, int row, int column);

    /**
     * Stores a long in the field. Returns false when the window has no room.
     */
    boolean putLong(long value, int row, int column);

    /**
     * Marks the field as NULL. Returns false when the window has no room.
     */
    boolean putNull(int row, int column);

    /**
     * Stores a string in the field. Returns false when the window has no room.
     */
    boolean putString(String value, int row, int column);

    /**
     * Returns true if the field at the specified row and column index has type BLOB.
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return True if the field has type BLOB
     */
    boolean isBlob(int row, int column);

    /**
     * Returns true if the field at the specified row and column index has type INTEGER.
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return True if the field has type INTEGER
     */
    boolean isLong(int row, int column);

    /**
     * Returns true if the field at the specified row and column index has type STRING.
     *
     * @param row The zero-based row index.
     * @param column The zero-based column index.
     * @return True if the field has type STRING
     */
    boolean isString(int row, int column);

    /**
     * Returns the type code of the field. Use it to pick the matching getter instead of relying on
     * conversion.
     */
    int getType(int row, int column);

    /**
     * Part of the Parcelable contract. It is paired with writeToParcel.
     */
    int describeContents();

    /**
     * Writes the window into a Parcel. The flags follow the Parcelable meaning.
     */
    void writeToParcel(Parcel dest, int flags);

    /**
     * Declared here so that implementations give a readable description for logging.
     */
    @Override
    String toString();
}
