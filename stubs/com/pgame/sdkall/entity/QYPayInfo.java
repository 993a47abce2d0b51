// Stand-in for the channel SDK's pay order; toString lists what the SDK got.
package com.pgame.sdkall.entity;

public class QYPayInfo {
    private String cpOrderId, roleId, roleName, callBackStr, productId, productName, gameGold, exStr;
    private int money, payType, moreCharge, rate;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setCallBackStr(String callBackStr) { this.callBackStr = callBackStr; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setMoney(int money) { this.money = money; }
    public void setPayType(int payType) { this.payType = payType; }
    public void setMoreCharge(int moreCharge) { this.moreCharge = moreCharge; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setRate(int rate) { this.rate = rate; }
    public void setGameGold(String gameGold) { this.gameGold = gameGold; }
    public void setExStr(String exStr) { this.exStr = exStr; }

    @Override
    public String toString() {
        return "cpOrderId=" + cpOrderId + ", roleId=" + roleId + ", roleName=" + roleName + ", callBackStr=" + callBackStr
                + ", productId=" + productId + ", money=" + money + ", payType=" + payType + ", moreCharge=" + moreCharge
                + ", productName=" + productName + ", rate=" + rate + ", gameGold=" + gameGold + ", exStr=" + exStr;
    }
}
