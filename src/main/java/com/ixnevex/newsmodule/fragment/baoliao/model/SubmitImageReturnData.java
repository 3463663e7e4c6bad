package com.ixnevex.newsmodule.fragment.baoliao.model;

/**
 * 新闻爆料提交图片返回
 */
public class SubmitImageReturnData extends BaseBeen {
}
