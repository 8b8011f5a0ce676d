/*
 * A plain data holder for one offer-code product: its price, currency, identifiers, duration,
 * timestamps and discounts, with no logic of its own.
 */
package com.nordadex.purchases.offerCode.data;

import com.nordadex.purchases.net.data.BaseData;

import java.io.Serializable;
import java.util.List;

public class OfferCodeProduct extends BaseData implements Serializable
{
    public int id;

    public double price;

    public String currency;

    public String referenceName;

    public String productId;

    public int productType;

    public int duration;

    public String durationUnit;

    public String durationFull;

    public long startDate;

    public long endDate;

    public long rationOnRegular;

    public long createdAt;

    public long updatedAt;

    /**
     * Holds at most one discount, while promotional holds a list. Both stay null unless something
     * assigns them, since the class initializes nothing.
     */
    public OfferCodeDiscount introductory;

    public List<OfferCodeDiscount> promotional;
}
