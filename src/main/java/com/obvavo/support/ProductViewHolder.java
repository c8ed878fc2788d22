/*
 * Caches the image and name views of one ProductAdapter row; the fields are package-private.
 */
package com.obvavo.support;

import android.widget.ImageView;
import android.widget.TextView;

public class ProductViewHolder {
    ImageView productImage;
    TextView productName;
}
