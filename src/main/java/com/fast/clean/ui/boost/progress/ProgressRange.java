/*
 * Built from a min and a max int; the class has no fields or methods.
 */
package com.fast.clean.ui.boost.progress;

public class ProgressRange {

    public ProgressRange(int min, int max) {
    }

}
