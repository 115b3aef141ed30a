/*
 * Gathers the app's shared constants into nested interfaces whose companion objects hold the
 * values, reached as Constants.URL.get_user and so on. Every URL comes from one base read from the
 * shanxinxin.backend system property, with a built-in default used when it is unset. Several names
 * share one path, so the caller's HTTP method tells them apart.
 */
package com.sollerex.shanxinxin.constants

interface Constants {
    interface URL {
        companion object {
            val main = System.getProperty("shanxinxin.backend")?.plus("/sxx/") ?: "https://api.gateway.backend.example/sxx/"

            val get_wage = main + "wage/"
            //查看单条工资列表
            val get_wage_id = main + "wage/"
            //广告语
            val get_advertising = main + "advertising/"
            //发送验证码
            val post_msg_code = main + "msg-code/"
            //验证身份
            val get_identify = main + "identify/"   //获取子账户列表
            val post_identify = main + "identify/"   //添加子账户
            //用户
            val get_user = main + "user/"   //登录
            val post_user = main + "user/"  //添加用户
            val put_user = main + "user/"  //修改用户信息
            //密码
            val get_user_password = main + "user/password/"  //子账户登录
            val post_user_password = main + "user/password/"  //添加密码
            val put_user_password = main + "user/password/"   //修改指定id的密码
            //银行卡
            val get_bank_info = main + "bank-info/"   //获取所有银行卡列表数据
            //指定用户
            val get_user_card = main + "user-card/"  //获取当前用户银行卡信息
            val post_user_card = main + "user-card/"   //添加指定用户的银行卡
            //关于我们
            val get_about_info = main + "about-info/"  //获取关于我们的信息
            val delete_user_card = main + "user-card/"

            // 图片域名 地址
            val IMAGE_MAIN = System.getProperty("shanxinxin.backend")?.plus("/res/") ?: "https://res.backend.example/"


            /**
             * This is not under /sxx/, so it is built without main.
             */
            val IMAGE_UPLOAD = System.getProperty("shanxinxin.backend")?.plus("/upload/upload/img/") ?: "https://api.gateway.backend.example/upload/upload/img/" //上传图片
        }
    }


    interface SP {
        companion object {
            //用户名
            val username = "username"
            //密码
            const val password = "password"
            //手机号
            const val phonenumber = "phonenumber"
            //隐私协议状态
            val KEY_PRIVACY_STATUS = "KEY_PRIVACY_STATUS"


            //图片保存地址
            val icon_file = "icon_file"
            //身份证号
            val idcardNo = "idcardNo"


            /**
             * Unlike username, these keys are const, so their values are inlined at each use site.
             */
            const val token = "token";         //用户TOKEN
            const val isLoginAgain = "isLoginAgain";         //是否重新登录
            const val id = "id";         //用户ID

        }
    }

    interface EVENT {
        companion object { //申请相册权限
            val REQUEST_MATISSE_CODE_CHOOSE = 12432
        }
    }

    interface BUNDLE {
        companion object { //咨询 数据
            val news = "news"
            //URL
            val web_url = "web_url"
            val title = "title"
        }
    }

    interface DB {
        companion object {
            const val DATABASE_NAME = "shanxinxin-db"
        }
    }

    interface CONST {
        companion object {
            //图片保存地址
            const val FILE_NAME = "headImgFile"

        }
    }
}
