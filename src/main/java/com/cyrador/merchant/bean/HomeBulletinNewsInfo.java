package com.cyrador.merchant.bean;

public class HomeBulletinNewsInfo {
}
