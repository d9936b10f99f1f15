// Stands in for the mToken K5 hardware-token SDK (a device): only the class name is used.
package com.longmai.mtoken.k5.sof;

public class SOF_K5AppLib {
}
