/*
 * Combined address that carries both real and virtual fields in one object. convert2RealAddress
 * copies the postal fields into a new RealAddress. convert2VirtualAddress copies the contact
 * fields and uid into a new VirtualAddress. Fields that a target lacks are dropped, such as
 * mobile, qq and other for the real one, or name, phone and address for the virtual one.
 */
package com.prirovia.duobao.model;

public class FatAddress {
    public String name;
    public String phone;
    public String address;
    public int def;
    public int index;
    public String uid;
    public String id;
    public boolean cannotDelete;
    public String other;
    public String mobile;
    public String qq;

    public RealAddress convert2RealAddress() {
        RealAddress realAddress = new RealAddress();
        realAddress.def = this.def;
        realAddress.cannotDelete = this.cannotDelete;
        realAddress.address = this.address;
        realAddress.id = this.id;
        realAddress.index = this.index;
        realAddress.name = this.name;
        realAddress.phone = this.phone;
        realAddress.uid = this.uid;
        return realAddress;
    }
    public VirtualAddress convert2VirtualAddress() {
    	VirtualAddress virtualAddress = new VirtualAddress();
    	virtualAddress.cannotDelete = this.cannotDelete;
    	virtualAddress.mobile = this.mobile;
    	virtualAddress.other = this.other;
    	virtualAddress.qq = this.qq;
    	virtualAddress.uid = this.uid;
    	return virtualAddress;
    }
}
