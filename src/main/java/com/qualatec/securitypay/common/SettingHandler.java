/*
 * SAX handler that copies settings from an XML document into the PaySettings singleton and
 * ConfigBean. startElement records the current element name and copies the merchantName,
 * applicationName and telephone attributes of any element that carries them. characters stores
 * text according to the element startElement recorded, and endElement clears that name so text
 * between elements is not assigned to the previous one.
 */
package com.qualatec.securitypay.common;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.ConfigBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SettingHandler extends DefaultHandler {
    /**
     * This is the shared singleton, so parsed values stay visible to the rest of the SDK after
     * parsing.
     */
    private PaySettings pSettings = PaySettings.getInstance();
    /**
     * This holds localName, which SAX parsers leave empty when namespace processing is off, so no
     * text would match then.
     */
    private String preTAG;

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text into several characters calls; each call passes only
        // its own chunk to the setter.
        if ("merchantId".equals(this.preTAG)) {

        } else if ("ApplicationId".equals(this.preTAG)) {

        } else if ("sdkVersion".equals(this.preTAG)) {

        } else if ("distributionChannels".equals(this.preTAG)) {
            // Text of merchantId, ApplicationId and sdkVersion is read but not stored;
            // distributionChannels and the fields below it are stored.
            pSettings.setDistributionChannels(new String(ch, start, length));
        } else if ("updateTime".equals(this.preTAG)) {
            pSettings.setUpdateTime(new String(ch, start, length));
        } else if ("appName".equals(this.preTAG)) {
            pSettings.setAppName(new String(ch, start, length));
        }else if ("appDeveloperName".equals(this.preTAG)) {
            pSettings.setAppDeveloperName(new String(ch, start, length));
        }else if ("serviceCall".equals(this.preTAG)) {
            pSettings.setServiceCall(new String(ch, start, length));
        }else if ("result".equals(this.preTAG)){
            ConfigBean.setConfig(new String(ch,start,length));
        }
        super.characters(ch, start, length);
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        this.preTAG = "";
        super.endElement(uri, localName, qName);
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        // Attributes are checked on every element, so a later element with the same attribute
        // overwrites the earlier value.
        this.preTAG = localName;
        String appDeveloperId = attributes.getValue("merchantId");
        String appDeveloperName = attributes.getValue("merchantName");
        String tempName;
        String serviceCall;
        if (appDeveloperName != null) {
            pSettings.setAppDeveloperName(appDeveloperName);
        }
        tempName = attributes.getValue("applicationName");
        if (tempName != null) {
            pSettings.setAppName(tempName);
        }
        serviceCall = attributes.getValue("telephone");
        if (serviceCall != null) {
            pSettings.setServiceCall(serviceCall);
        }
        super.startElement(uri, localName, qName, attributes);
    }
}
