/*
 * Masks password text by wrapping the source in a CharSequence whose every character is '●' while
 * its length follows the source. Cursor and selection positions therefore still line up, and
 * subSequence masks each slice the same way.
 */
package com.lanterel.toutiao.usercenter.widget;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {
        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            return '●';
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedCharSequence(source.subSequence(start, end));
        }
    }
}
