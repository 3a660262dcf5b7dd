package com.cyrador.merchant.bean.merchant;

public class MerchantDataRes {
}
