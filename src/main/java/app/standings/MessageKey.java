/*
 * Wraps an int message id as a table cell. Equality and hashCode depend only on that int, so two
 * keys with the same id are interchangeable in hash-based collections.
 */
package app.standings;


public final class MessageKey implements TableCell {

    public final int message;

    public MessageKey(int message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof MessageKey) && this.message == ((MessageKey) obj).message;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.message);
    }

    @Override
    public final String toString() {
        return "Message(message=" + this.message + ")";
    }
}
