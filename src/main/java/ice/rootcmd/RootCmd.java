/*
 * Runs shell commands as root by starting su and writing the command, then exit, to its stdin.
 * InstallApk first asks haveRoot, which runs a trivial command silently and caches a success in a
 * static flag. It then installs with pm through execRootCmd and searches the collected output for
 * Success. Failures are logged and reported as false, -1 or empty output rather than thrown.
 */
package ice.rootcmd;

import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@BA.Version(1.0F)
@BA.ShortName("RootCmd")
@BA.Author("ExampleAuthor")
public final class RootCmd { 
	  
	private static String tag = "B4A"; 
    /**
     * Set only after a check succeeds and never reset, so a device without root is probed again on
     * every haveRoot call, while a positive result is kept for the life of the class.
     */
    private static boolean mHaveRoot = false; 
       
  
    /** 
     * 静默安装 
     *  
     * @return 安装成功返回true，安装失败返回false 
     */ 
    public Boolean InstallApk(String filePath)  
    {
    	
       Boolean result = false; 
       
       if (haveRoot()) 
       { 
               // 路径加单引号，防止空格或特殊字符被 shell 解释
               String command = "pm install -r '" + String.valueOf(filePath).replace("'", "'\\''") + "'"; 
               // Single quotes in the path become '\'' (close, escaped quote, reopen), so a'b is
               // passed as 'a'\''b'; -r lets pm replace an installed package.
               String retMsg = execRootCmd(command); 
               Log.i(tag, retMsg);

               // Output lines are joined without separators, so the match may fall anywhere in the
               // text; the empty output of a failed su run leaves result false.
               if(retMsg.indexOf("Success") > -1)
               {
            	   result = true; 
               }

       }
       else
       {
    	   	Log.i(tag, "NoRoot");
       }    	
       
       return result; 
    } 


   
   /** 
    * 判断机器Android是否已经root，即是否获取root权限 
    */ 
   public static boolean haveRoot() { 
           if (!mHaveRoot) { 
                   // Only exit code 0 counts as root: su exits nonzero when it denies the request,
                   // and -1 comes from an exception while starting or talking to su.
                   int ret = execRootCmdSilent("echo test"); 
                   if (ret == 0) { 
                           Log.i(tag, "have root!"); 
                           mHaveRoot = true; 
                   } else { 
                           Log.i(tag, "not root!"); 
                   } 
           } else { 
                   Log.i(tag, "mHaveRoot = true, have root!"); 
           } 
           return mHaveRoot; 
   } 
  
   /** 
    * 执行命令并且输出结果 
    */ 
   public static String execRootCmd(String cmd) { 
        String result = ""; 
   
       DataOutputStream dos = null; 
       DataInputStream dis = null; 
         
       try { 
               Process p = Runtime.getRuntime().exec("su");// 经过Root处理的android系统即有su命令 
               dos = new DataOutputStream(p.getOutputStream()); 
               dis = new DataInputStream(p.getInputStream()); 
                 
               Log.i(tag, cmd); 
               // Sending exit after the command makes the root shell end, which closes its stdout
               // and ends the read loop below.
               dos.writeBytes(cmd + "\n"); 
               dos.flush(); 
               dos.writeBytes("exit\n"); 
               dos.flush();
               String line = null;
               while ((line = dis.readLine()) != null) { 
                       Log.d("result", line);
                       result += line;
               } 
               // Output is drained before waiting because it only reaches end of stream once su
               // exits; only standard output is collected.
               p.waitFor(); 
               p.destroy(); 
       } catch (Exception e){ 
               e.printStackTrace(); 
       } finally{ 
               if (dos != null) { 
                       try { 
                               dos.close(); 
                       } catch (IOException e) { 
                               e.printStackTrace(); 
                       } 
               } 
               if (dis != null) { 
                       try { 
                               dis.close(); 
                       } catch (IOException e) { 
                               e.printStackTrace(); 
                       } 
               } 
       } 
       return result; 
   } 
  
   /** 
    * 执行命令但不关注结果输出 
    */ 
   public static int execRootCmdSilent(String cmd) { 
           int result = -1; 
           DataOutputStream dos = null; 
            
           try { 
                   Process p = Runtime.getRuntime().exec("su"); 
                   dos = new DataOutputStream(p.getOutputStream()); 
  
                   Log.i(tag, cmd); 
                   dos.writeBytes(cmd + "\n"); 
                   dos.flush(); 
                   dos.writeBytes("exit\n"); 
                   dos.flush(); 
                   p.waitFor(); 
                   // The status comes from the su process; any exception before this line leaves
                   // the result at -1.
                   result = p.exitValue(); 
                   p.destroy(); 
           } catch (Exception e) { 
                   e.printStackTrace(); 
           } finally{ 
                   if (dos != null) { 
                           try { 
                                   dos.close(); 
                             } catch (IOException e) { 
                                   e.printStackTrace(); 
                             } 
                   } 
           } 
           return result; 
   } 



   
}
