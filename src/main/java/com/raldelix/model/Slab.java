/*
 * Holds an Integer min and max, a commission kept as a string and an ispercent Boolean flag.
 * Nothing checks that min does not exceed max, and any of the wrapper values may be null.
 */
package com.raldelix.model;

public class Slab
{
   private String commission;

    private Boolean ispercent;

    private Integer max;

    private Integer min;

    public String getCommission ()
    {
        return commission;
    }

    public Boolean getIspercent()
    {
        return ispercent;
    }

    public Integer getMax ()
    {
        return max;
    }

    public Integer getMin ()
    {
        return min;
    }

    public void setCommission (String commission)
    {
        this.commission = commission;
    }

    public void setIspercent (Boolean ispercent)
    {
        this.ispercent = ispercent;
    }

    public void setMax (Integer max)
    {
        this.max = max;
    }

    public void setMin (Integer min)
    {
        this.min = min;
    }
}
