/*
 * Stand-in for the forked Matisse's com.zhihu.matisse.ui.MatisseActivityOrigin (Matisse is not
 * served by any registry): the same picker as MatisseActivity.
 */
package com.zhihu.matisse.ui;

public class MatisseActivityOrigin extends MatisseActivity {
}
