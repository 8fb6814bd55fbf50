/*
 * Command whose execution passes its transaction id to the push function provider's reportAdShown;
 * the no-argument constructor leaves the id null.
 */
package com.lanvanex.konect.sdk;

class ReportAdShownCommand extends CommandBase {
    public static final String PLATFORM = "1";
    private String _transactionId = null;

    public ReportAdShownCommand(){
    }

    public ReportAdShownCommand(String transactionId){
        _transactionId = transactionId;
    }

    @Override
    protected void onExecute(){
        INotificationsFunctionProvider provider = ProviderBuilder.buildPushFunctionProvider();
        provider.reportAdShown(_transactionId);
    }
}
