package com.cyrador.merchant.viewmodel.base;

/**
 * Marker for the presenters of the MVP screens (each contract's Presenter extends it).
 */
public interface BasePresenter {
}
