package app.matrix;

/**
 * Grid stored row by row as bytes[y][x]. get and set take the column x first.
 */
@SuppressWarnings("WeakerAccess")
public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    /**
     * New empty ByteMatrix Object with a set width and height
     * @param width number of columns
     * @param height number of rows
     */
    public ByteMatrix(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }// constructor

    public byte get(int x, int y) {
        return bytes[y][x];
    }// get

    public void set(int x, int y, int value) {
        // The value is cut to a byte, e.g. 256 stores 0 and 255 stores -1.
        bytes[y][x] = (byte) value;
    } // set

    public void setBit(int x, int y, boolean value) {
        bytes[y][x] = value ? (byte) 1 : (byte) 0;
    } // setBit()

    @Override
    public String toString() {
        // Each cell prints as two characters. 0 and 1 show as digits, any other value shows as two
        // blanks, and each row ends with a newline.
        StringBuilder result = new StringBuilder(2 * width * height + 2);

        for (int y = 0; y < height; ++y) {
            byte[] bytesY = bytes[y];
            for (int x = 0; x < width; ++x) {
                switch (bytesY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                } // switch
            } // for x
            result.append('\n');
        } // for y
        return result.toString();
    } // toString()
} // class ByteMatrix
