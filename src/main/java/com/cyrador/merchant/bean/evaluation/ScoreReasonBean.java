package com.cyrador.merchant.bean.evaluation;

public class ScoreReasonBean {
}
