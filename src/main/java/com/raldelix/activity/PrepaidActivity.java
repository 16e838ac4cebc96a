package com.raldelix.activity;

// Mobile prepaid recharge (OperatorsActivity, repeat recharge from the history): the payment form with plans and R-Offers.
public class PrepaidActivity extends DyanmicActivity {
}
