package com.ralmebex.exceltopdf;

public class WaterMarkOptionVo {
    final String PlanTitle;
    final String Description;
    boolean check;


    public WaterMarkOptionVo(String plantitle, String Description, boolean check) {
        this.PlanTitle = plantitle;
        this.Description = Description;
        this.check = check;

    }
}
