// 替身: 友盟社会化组件 (旧版) 的 SocializeEntity
package com.umeng.socialize.bean;

public class SocializeEntity {
}
