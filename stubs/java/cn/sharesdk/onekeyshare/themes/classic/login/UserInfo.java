// Stand-in for ShareSDK's one-key share login theme: the signed-in user handed to onRegister.
package cn.sharesdk.onekeyshare.themes.classic.login;

public class UserInfo {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
