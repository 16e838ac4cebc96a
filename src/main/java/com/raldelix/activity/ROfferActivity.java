package com.raldelix.activity;

// Recharge of an R-Offer / cashback operator: the payment form with plans and R-Offers.
public class ROfferActivity extends DyanmicActivity {
}
