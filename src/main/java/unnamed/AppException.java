/*
 * Base checked exception for the application, with optional message.
 */
package unnamed;

public class AppException extends Exception{
   public AppException(){
	   super();
   }
   public AppException(String message){
	   super(message);
   }
}
