package com.cyrador.merchant.bean.address;

public class AvailableArea {
}
