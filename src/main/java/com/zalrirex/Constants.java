/*
 * Holds the shared-preferences file name in a mutable static field.
 */
package com.zalrirex;

public class Constants
{
    public static String MyPREFERENCES="PUNITPREFS";
    public Constants()
    {
    }
}
