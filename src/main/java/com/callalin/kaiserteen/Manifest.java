/*
 * Declares the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.callalin.kaiserteen;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.callalin.kaiserteen.permission.C2D_MESSAGE";
    }
}
