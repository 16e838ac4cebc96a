package helper;

// Receives the plan picked on the plan screen: its amount fills the recharge form.
public interface DthHelper {
    void onPlanSelected(String amount, String name, String slug);
}
