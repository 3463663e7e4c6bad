/*
 * Response type for video and audio uploads. It has no fields of its own beyond BaseBeen's.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

public class SubmitVIdeoAudioReturnData extends BaseBeen{
}
