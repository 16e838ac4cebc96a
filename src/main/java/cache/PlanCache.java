package cache;

import java.util.ArrayList;

// The plans the plan screen shows now, as {amount, name, slug, description}; reset by PlanActivity.
public class PlanCache {
    public static ArrayList<String[]> cachedPlans = new ArrayList<>();
}
