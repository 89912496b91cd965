package com.example.light_year.persenter.home;

import com.example.light_year.interfaces.IPresenter;

/**
 * 首页 Presenter
 */
public class HomePresenter implements IPresenter {
}
