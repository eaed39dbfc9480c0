// Stand-in for the maker's base library: the body that CustomAPIService posts. No caller sets a
// field of it, so it carries none.
package com.jalbedor.baselibrary.bean;

public class WebRequest {
}
