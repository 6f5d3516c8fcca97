/*
 * TEMPORARY placeholder for the project's own reader/ReaderActivity.java, which is still excluded:
 * BaseActivity tests `instanceof ReaderActivity`, and the real class extends BaseActivity, so one
 * cannot build before the other. Delete this file when the real ReaderActivity comes into the build.
 */
package com.prirenix.app000005.reader;

import com.prirenix.app000005.common.uibase.BaseActivity;

public class ReaderActivity extends BaseActivity {
}
