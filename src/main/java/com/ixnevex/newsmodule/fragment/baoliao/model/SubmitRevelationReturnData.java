/*
 * Response type for submitting a revelation. It has no fields of its own beyond BaseBeen's.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

public class SubmitRevelationReturnData extends BaseBeen {
}
