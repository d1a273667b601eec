// Stand-in for billing: unpaid unless a test calls answerPaidForTest.
package billing;

public class Billing {
   private static boolean paid;

   public static boolean purchase(android.content.Context context, String product) { return paid; }
   public static void answerPaidForTest(boolean value) { paid = value; }
}
