package com.quasavex.assistantphone.bean;

/** The store home's recommendation section; the top row shows fixed Top/Popular tiles for it. */
public class StoreRecommendData {
}
