/*
 * An immutable rectangle of four floats with value equality. equals compares each edge with
 * Float.compare, so NaN edges count as equal and 0.0 differs from -0.0. hashCode starts from
 * left's hash times 31 and folds in top, then right, through CodeUtils.hashFloat with 31, and adds
 * bottom's hash last. toString lists the four edges in the same order.
 */
package app.svg;

import app.util2.CodeUtils;

public final class ViewBox {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ViewBox(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewBox)) {
            return false;
        }
        ViewBox viewBox = (ViewBox) obj;
        // Float.compare is used rather than ==, which keeps equals consistent with Float.hashCode
        // for NaN and signed zeros.
        return Float.compare(this.left, viewBox.left) == 0 && Float.compare(this.top, viewBox.top) == 0 && Float.compare(this.right, viewBox.right) == 0 && Float.compare(this.bottom, viewBox.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bottom) + CodeUtils.hashFloat(this.right, CodeUtils.hashFloat(this.top, Float.hashCode(this.left) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ViewBox(left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        // bottom is appended, and the text closed with ')', through CodeUtils.closeWith.
        return CodeUtils.closeWith(sb, this.bottom, ')');
    }
}
