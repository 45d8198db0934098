package com.sina.sinagame.push.recommendations;

/**
 * 攻略推荐
 */
public class RaiderRecommendation extends Recommendation {
}
