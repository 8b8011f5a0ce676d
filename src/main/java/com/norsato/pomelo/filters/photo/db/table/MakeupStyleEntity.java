package com.norsato.pomelo.filters.photo.db.table;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.nordadex.apm.trace.BlockTrace;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "MAKEUP_STYLE_ENTITY")
public class MakeupStyleEntity {


    @Ignore
    public MakeupStyleEntity() {
    }

    /**
     * The parameter names match the field names, which is how Room pairs each column with an
     * argument, so renaming one breaks that pairing.
     */
    public MakeupStyleEntity(String styleId, String name, int weight, int paid) {
        this.styleId = styleId;
        this.name = name;
        this.weight = weight;
        this.paid = paid;
    }

    @ColumnInfo(name = "id")
    @SerializedName("id")
    @PrimaryKey(autoGenerate = true)
    @NotNull
    private long id;

    @ColumnInfo(name = "styleId")
    @SerializedName("styleId")
    private String styleId;

    @ColumnInfo(name = "name")
    @SerializedName("name")
    private String name;

    @ColumnInfo(name = "weight")
    @SerializedName("weight")
    private int weight;

    @ColumnInfo(name = "isPaid")
    private int paid;


    public long getId() {
        try {
            BlockTrace.exitMethod(6695);
            return id;
        } finally {
            BlockTrace.enterMethod(6695);
        }
    }

    /**
     * Returns the stored int rather than a boolean, so callers decide which values count as paid.
     */
    public int isPaid() {
        try {
            BlockTrace.exitMethod(6703);
            return paid;
        } finally {
            BlockTrace.enterMethod(6703);
        }
    }

    public String getName() {
        try {
            BlockTrace.exitMethod(6699);
            return name;
        } finally {
            BlockTrace.enterMethod(6699);
        }
    }

    public String getStyleId() {
        try {
            BlockTrace.exitMethod(6697);
            return styleId;
        } finally {
            BlockTrace.enterMethod(6697);
        }
    }

    public int getWeight() {
        try {
            BlockTrace.exitMethod(6701);
            return weight;
        } finally {
            BlockTrace.enterMethod(6701);
        }
    }

    public void setId(long id) {
        try {
            BlockTrace.exitMethod(6696);
            this.id = id;
        } finally {
            BlockTrace.enterMethod(6696);
        }
    }

    public void setPaid(int paid) {
        try {
            BlockTrace.exitMethod(6704);
            this.paid = paid;
        } finally {
            BlockTrace.enterMethod(6704);
        }
    }

    public void setName(String name) {
        try {
            BlockTrace.exitMethod(6700);
            this.name = name;
        } finally {
            BlockTrace.enterMethod(6700);
        }
    }

    public void setStyleId(String styleId) {
        try {
            BlockTrace.exitMethod(6698);
            this.styleId = styleId;
        } finally {
            BlockTrace.enterMethod(6698);
        }
    }

    public void setWeight(int weight) {
        try {
            BlockTrace.exitMethod(6702);
            this.weight = weight;
        } finally {
            BlockTrace.enterMethod(6702);
        }
    }

}
