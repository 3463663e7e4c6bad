package com.ixnevex.model.fragment;

/**
 * The base of the pages that the home screen's bottom bar opens.
 */
public abstract class BaseNavigateFragment extends BaseFragment {
}
