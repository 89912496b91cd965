package com.example.light_year.interfaces;

/**
 * Presenter 标记接口
 */
public interface IPresenter {
}
