/* Stand-in for the QiNiu upload SDK's extra upload parameters (obfuscated name d): the caller's
 * extra values, which the stand-in upload does not need. */
package com.qiniu.a;

import java.util.HashMap;

public class d {

	public HashMap<String, String> a;
}
