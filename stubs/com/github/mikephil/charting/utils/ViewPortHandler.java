// Stand-in for MPAndroidChart's ViewPortHandler: a small working replacement written from this project's calls;
// not the library's code.
package com.github.mikephil.charting.utils;

/**
 * Handed to value formatters along with each value; the stand-in's charts neither zoom nor drag,
 * so it carries nothing.
 */
public class ViewPortHandler {
}
